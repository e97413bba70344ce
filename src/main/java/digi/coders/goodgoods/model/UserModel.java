/*
 * Wraps the signed-in user's id, which may be null.
 */
package digi.coders.goodgoods.model;

public class UserModel {

    String userId;

    public UserModel(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
