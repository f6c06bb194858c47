/*
 * Groups the input settings that make up one text effect, along with its text, colour and
 * background strings. Callers reorder the inputs by order id and free their bitmaps through the
 * two clear methods, which pass either an immediate release or a frame index down to each
 * InputSettingModel.
 */
package fx.xText.model;

import java.util.ArrayList;

public class TextEffectModel {
    public int Id, TotalFactor, LastFactor;
    public String Text = "", TextColor = "";
    public boolean hasText, isEdited = true, isFullCoustomize = true;
    public String background = "", backgroundcolor = "", resourcePath = "";
    public ArrayList<InputSettingModel> inputSettingModelArrayList = new ArrayList<>();

    // Reorders the inputs by ascending order id; inputs with a negative order id are dropped.
    public void arrangeOrderIdForInputList() {
        // Finds the largest id, then collects ids 0 to that maximum in turn. Ids 2, 0, 2 give 0,
        // 2, 2, with the two 2s in their old order, and the work grows with the maximum id times
        // the list size.
        int maxOrderId = -1;
        for (InputSettingModel input : this.inputSettingModelArrayList) {
            if (input.getOrderid() > maxOrderId) {
                maxOrderId = input.getOrderid();
            }
        }

        ArrayList<InputSettingModel> inputSettingModelArrayListNEW = new ArrayList<>();
        for (int i = 0; i <= maxOrderId; i++) {
            for (InputSettingModel input : this.inputSettingModelArrayList) {
                if (input.getOrderid() == i) {
                    inputSettingModelArrayListNEW.add(input);
                }
            }
        }
        this.inputSettingModelArrayList = inputSettingModelArrayListNEW;
    }

    public void clearInputSettingModelArrayList() {
        try {
            for (InputSettingModel input : this.inputSettingModelArrayList) {
                if (input != null)
                    input.clearMemory();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void clearInputSettingModelArrayList(int frameIndex) {
        try {
            for (InputSettingModel input : this.inputSettingModelArrayList) {
                if (input != null)
                    input.clearMemory(frameIndex);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
