package digi.coders.goodgoods.helper;

/**
 * Markers of where the product list was opened from.
 */
public class Constaints {

    public static String ProductFromDrawer = "", HomeCategory = "", ShopByStore = "";
}
