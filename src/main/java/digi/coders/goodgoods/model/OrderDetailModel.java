/*
 * Holds one order item as the nine strings the server sends, in the order the server sends them,
 * with nothing parsed or checked.
 */
package digi.coders.goodgoods.model;

public class OrderDetailModel {

    /**
     * Price, cutPrice and qty stay text, so a caller must parse them before doing any arithmetic;
     * img holds the row's "Image" value.
     */
    String cartId, productId, productName, title, price, cutPrice, qty, status, img;

    public OrderDetailModel(String cartId, String productId, String productName, String title, String price, String cutPrice, String qty, String status, String img) {
        this.cartId = cartId;
        this.productId = productId;
        this.productName = productName;
        this.title = title;
        this.price = price;
        this.cutPrice = cutPrice;
        this.qty = qty;
        this.status = status;
        this.img = img;
    }

    public String getCartId() {
        return cartId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getCutPrice() {
        return cutPrice;
    }

    public String getQty() {
        return qty;
    }

    public String getStatus() {
        return status;
    }

    public String getImg() {
        return img;
    }
}
