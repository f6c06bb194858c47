/*
 * Stores a label, key and untyped entry list through setters, with its own Random created per
 * instance; nothing here reads them back.
 */
package app.settings;

import java.util.ArrayList;
import java.util.Random;

public class RandomListHolder {

    private String label;
    private String key;
    private ArrayList entries;
	Random random=new Random();

    public void setLabel(String label) {
		this.label = label;
	}
    public void setKey(String key) {
		this.key = key;
	}
    
    public void setEntries(ArrayList entries) {
		this.entries = entries;
	}
}
