/*
 * Holds one record keyed by frameId: a time, three rotation angles, four edge values, an easing
 * name and value, and a children list. Each constructor fills only its own group of fields and
 * leaves the rest at 0 or "", so which fields carry data depends on the constructor used. findById
 * looks records up by id.
 */
package app.scene;

import java.util.ArrayList;
import java.util.Iterator;

public class Keyframe {

    public float time = 0.0f;
    public float right = 0.0f;
    public float rotationY = 0.0f;
    public float top = 0.0f;
    public float bottom = 0.0f;
    public float left = 0.0f;
    public ArrayList children;
    public int frameId = 0;
    public float rotationX = 0.0f;
    public float rotationZ = 0.0f;
    public String easingName = "";
    public String easingValue = "";

    public Keyframe(int id, ArrayList childIds) {
        children = new ArrayList();
        frameId = id;
        // children becomes the caller's list itself, not a copy, so later changes through either
        // reference are shared. A null childIds leaves children null.
        children = childIds;
    }

    /**
     * Scans in list order and returns the first entry whose frameId matches, or null when none
     * does. Every element must be a Keyframe, or the cast throws.
     */
    public static Keyframe findById(int id, ArrayList list) {
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            Keyframe frame = (Keyframe) iter.next();
            if (frame.frameId == id) {
                return frame;
            }
        }
        return null;
    }

    // Nudges rotations of exactly +90 or -90 degrees to +91 or -91.
    public void clampRotations() {
        // The comparison is exact, so 89.99f or 90.5f stay unchanged. Each axis is checked on its
        // own, so (90, -90, 0) becomes (91, -91, 0).
        if (rotationX == 90.0f) {
            rotationX = 91.0f;
        }
        if (rotationY == 90.0f) {
            rotationY = 91.0f;
        }
        if (rotationZ == 90.0f) {
            rotationZ = 91.0f;
        }
        if (rotationX == -90.0f) {
            rotationX = -91.0f;
        }
        if (rotationY == -90.0f) {
            rotationY = -91.0f;
        }
        if (rotationZ == -90.0f) {
            rotationZ = -91.0f;
        }
    }

    public Keyframe(int id, String easing, String easingValue) {
        children = new ArrayList();
        frameId = id;
        easingName = easing;
        this.easingValue = easingValue;
    }

    public Keyframe(int id, float rotX, float rotY, float rotZ) {
        children = new ArrayList();
        frameId = id;
        rotationX = rotX;
        rotationY = rotY;
        rotationZ = rotZ;
    }

    public Keyframe(int id, float left, float top, float right, float bottom) {
        children = new ArrayList();
        frameId = id;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public Keyframe(int id, float time) {
        children = new ArrayList();
        frameId = id;
        this.time = time;
    }
}
