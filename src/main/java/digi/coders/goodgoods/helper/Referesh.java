/*
 * Callback for asking a list to load its data again.
 */
package digi.coders.goodgoods.helper;

public interface Referesh {

    void refresh();
}
