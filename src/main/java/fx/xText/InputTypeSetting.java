/*
 * Maps a named text input type to an integer code by searching a fixed, name-ordered table. A
 * static initializer fills the table once, when the class is first used. getInputTypeByName then
 * scans it, ignoring case, and takes the first entry whose name matches. Any name that matches no
 * entry gives the code of "text", which is 1.
 */
package fx.xText;

import java.util.ArrayList;

public class InputTypeSetting {
    /**
     * Public, static and mutable, so every caller shares this one list. Entries added or removed
     * at runtime change what getInputTypeByName returns for every caller.
     */
    public static ArrayList<InputTypeItem> inputTypes = new ArrayList<>();

    /**
     * Pairs a name with its code; getInputTypeByName reads both private fields directly because
     * this is a nested class.
     */
    static class InputTypeItem {
        private String name;
        private int value;

        InputTypeItem(String name, int value) {
            this.name = name;
            this.value = value;
        }
    }

    static {
        // The names in this table differ even when case is ignored, so the order of the entries
        // does not change any lookup result.
        inputTypes.add(new InputTypeItem("date", 20));
        inputTypes.add(new InputTypeItem("datetime", 4));
        inputTypes.add(new InputTypeItem("none", 0));
        inputTypes.add(new InputTypeItem("number", 2));
        inputTypes.add(new InputTypeItem("numberDecimal", 8194));
        inputTypes.add(new InputTypeItem("numberPassword", 18));
        inputTypes.add(new InputTypeItem("numberSigned", 4098));
        inputTypes.add(new InputTypeItem("phone", 3));
        inputTypes.add(new InputTypeItem("text", 1));
        inputTypes.add(new InputTypeItem("textAutoComplete", 65536));
        inputTypes.add(new InputTypeItem("textAutoCorrect", 32768));
        inputTypes.add(new InputTypeItem("textCapCharacters", 4096));
        inputTypes.add(new InputTypeItem("textCapSentences", 16384));
        inputTypes.add(new InputTypeItem("textCapWords", 8192));
        inputTypes.add(new InputTypeItem("textEmailAddress", 33));
        inputTypes.add(new InputTypeItem("textEmailSubject", 49));
        inputTypes.add(new InputTypeItem("textFilter", 177));
        inputTypes.add(new InputTypeItem("textLongMessage", 81));
        inputTypes.add(new InputTypeItem("textMultiLine", 131072));
        inputTypes.add(new InputTypeItem("textNoSuggestions", 524288));
        inputTypes.add(new InputTypeItem("textPassword", 129));
        inputTypes.add(new InputTypeItem("textPersonName", 97));
        inputTypes.add(new InputTypeItem("textPhonetic", 193));
        inputTypes.add(new InputTypeItem("textPostalAddress", 113));
        inputTypes.add(new InputTypeItem("textShortMessage", 65));
        inputTypes.add(new InputTypeItem("textUri", 17));
        inputTypes.add(new InputTypeItem("textVisiblePassword", 145));
        inputTypes.add(new InputTypeItem("textWebEditText", 161));
        inputTypes.add(new InputTypeItem("textWebEmailAddress", 209));
        inputTypes.add(new InputTypeItem("textWebPassword", 225));
        inputTypes.add(new InputTypeItem("time", 36));
    }

    /**
     * Linear, case-insensitive search; for example "NUMBER" matches "number" and returns 2, while
     * "unknown" finds nothing and returns 1.
     */
    public static int getInputTypeByName(String name) {
        // This placeholder is the fallback result: it is replaced only on a match, so an empty
        // list or an unmatched name returns 1.
        InputTypeItem item = new InputTypeItem("text", 1);
        for (InputTypeItem typeItem : inputTypes) {
            // equalsIgnoreCase returns false for a null argument, so a null name falls through to
            // the default of 1 instead of throwing.
            if (typeItem.name.equalsIgnoreCase(name)) {
                item = typeItem;
                break;
            }
        }
        return item.value;
    }
}
