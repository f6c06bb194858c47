package adapters;

import template.TemplateItem;

/**
 * Receives the template tapped in a TemplateAdapter when the adapter is shown inside a picker
 * screen instead of opening the detail screen.
 */
public interface TemplateSelectListener {
    void onTemplateSelected(TemplateItem templateItem);
}
