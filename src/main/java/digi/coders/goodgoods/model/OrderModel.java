/*
 * Holds one order row as seven strings. orderId is what OrderFullViewActivity sends to
 * OrderDetail; id is the separate "Id" field. Dates, times and the total are kept as text.
 */
package digi.coders.goodgoods.model;

public class OrderModel {

    String id, orderId, date, time, orderDeliverDate, total_price, status;

    public OrderModel(String id, String orderId, String date, String time, String orderDeliverDate, String total_price, String status) {
        this.id = id;
        this.orderId = orderId;
        this.date = date;
        this.time = time;
        this.orderDeliverDate = orderDeliverDate;
        this.total_price = total_price;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getOrderDeliverDate() {
        return orderDeliverDate;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getStatus() {
        return status;
    }
}
