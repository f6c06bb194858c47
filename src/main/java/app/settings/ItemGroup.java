/*
 * Mutable holder pairing a title with an untyped list of items; only the items have a getter.
 */
package app.settings;

import java.util.ArrayList;

public class ItemGroup {
	private String title;
	private ArrayList items;
	public ArrayList getItems() {
		return items;
	}
	public void setItems(ArrayList items) {
		this.items = items;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
}
