/*
 * Holds an ordered list of SpriteNode objects together with group-level strings, flags and sizes.
 * sortByLayer rebuilds that list by each sprite's groupId, and the two recycle methods hand bitmap
 * release down to the sprites.
 */
package app.scene;

import java.util.ArrayList;

public class SpriteGroup {

    public boolean visible;
    public String background;
    public String notes;
    public ArrayList sprites;
    public boolean enabled;
    public int height;
    public int sceneId;
    public boolean dirty;
    public String name;
    public String audioPath;
    public int frameCount;
    public String imagePath;

    public SpriteGroup() {
        name = "";
        notes = "";
        enabled = true;
        visible = true;
        background = "";
        audioPath = "";
        imagePath = "";
        sprites = new ArrayList();
    }

    // Reorders sprites by ascending group id; sprites with a negative id are dropped.
    public void sortByLayer() {
        ArrayList all = sprites;
        int maxLayer = -1;
        // With an empty list, maxLayer stays -1, so no layer is visited and sprites becomes an
        // empty list.
        for (int i = 0; i < all.size(); i++) {
            SpriteNode sprite = (SpriteNode) all.get(i);
            if (sprite.getGroupId() > maxLayer) {
                maxLayer = sprite.getGroupId();
            }
        }

        ArrayList ordered = new ArrayList();
        // Layers 0 to maxLayer are walked in turn, and matches keep their current order. For
        // example, ids 2, 0, 2, -1 give 0, 2, 2; layer 1 is visited but adds nothing.
        for (int layer = 0; layer <= maxLayer; layer++) {
            for (int j = 0; j < all.size(); j++) {
                SpriteNode sprite = (SpriteNode) all.get(j);
                if (sprite.getGroupId() == layer) {
                    ordered.add(sprite);
                }
            }
        }
        sprites = ordered;
    }

    public void recycleAll() {
        // Nulls are skipped. SpriteNode's recycle methods catch their own errors, so an exception
        // reaching here, such as a failed cast, stops the loop for the remaining sprites.
        try {
            for (int i = 0; i < sprites.size(); i++) {
                SpriteNode sprite = (SpriteNode) sprites.get(i);
                if (sprite != null) {
                    sprite.recycleBitmaps();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void recycleAbove(int frame) {
        try {
            for (int i = 0; i < sprites.size(); i++) {
                SpriteNode sprite = (SpriteNode) sprites.get(i);
                if (sprite != null) {
                    sprite.recycleAbove(frame);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
