/*
 * Holds one keyframe of an animated property, keyed by Frame. Each constructor fills only the
 * fields for one kind of keyframe (a single value, a rotation, a filter, a path, or an offset with
 * a size) and leaves the rest at their defaults. findRightTimeline looks up the keyframe for a
 * frame number in a list.
 */
package fx.xText.model;

import android.graphics.PointF;

import java.util.ArrayList;

public class Timeline {
    /**
     * Scans the list in order and returns the first entry whose Frame equals keyFrame, so with
     * duplicates the earliest one wins. It returns null when nothing matches or the list is empty.
     */
    public static Timeline findRightTimeline(int keyFrame, ArrayList<Timeline> list) {
        for (Timeline timeline : list) {
            if (timeline.Frame == keyFrame) {
                return timeline;
            }
        }
        return null;
    }

    public int Frame = 0;
    public float Val = 0.0f;
    public float OffsetX = 0.0f;
    public float OffsetY = 0.0f;
    public float Width = 0.0f;
    public float Height = 0.0f;
    public float rotateX = 0.0f;
    public float rotateY = 0.0f;
    public float rotateZ = 0.0f;
    public String filterName = "";
    public String filterCommand = "";
    public ArrayList<PointF> pathList = new ArrayList<>();

    public Timeline(int frame, float val) {
        Frame = frame;
        Val = val;
    }

    public Timeline(int frame, float x, float y, float z) {
        Frame = frame;
        rotateX = x;
        rotateY = y;
        rotateZ = z;
    }

    public Timeline(int frame, String filterName, String filterCommand) {
        Frame = frame;
        this.filterName = filterName;
        this.filterCommand = filterCommand;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list
     * show up here.
     */
    public Timeline(int frame, ArrayList<PointF> list) {
        Frame = frame;
        pathList = list;
    }

    /**
     * scaleX and scaleY are stored in Width and Height.
     */
    public Timeline(int frame, float offsetX, float offsetY, float scaleX, float scaleY) {
        Frame = frame;
        OffsetX = offsetX;
        OffsetY = offsetY;
        Width = scaleX;
        Height = scaleY;
    }

    // Shifts exact +/-90 degree angles to +/-91
    public void refactorAngle(){
        // Only exact matches change, so 89.9 or 90.5 stay as they are.
        if(rotateX==90){
            rotateX=91;
        }
        if(rotateY==90){
            rotateY=91;
        }
        if(rotateZ==90){
            rotateZ=91;
        }
        if(rotateX==-90){
            rotateX=-91;
        }
        if(rotateY==-90){
            rotateY=-91;
        }
        if(rotateZ==-90){
            rotateZ=-91;
        }
    }
}
