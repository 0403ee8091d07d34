package stone.application;

import java.util.ArrayList;
import java.util.List;

import stone.user.UserModel;

/**
 * The SDK session: the merchants activated on this device. The list is always mutable, since
 * activation and deactivation change it in place.
 */
public class SessionApplication {

    private List<UserModel> userModelList = new ArrayList<>();

    public List<UserModel> getUserModelList() {
        return userModelList;
    }

    public void setUserModelList(List<UserModel> userModelList) {
        this.userModelList = userModelList == null ? new ArrayList<UserModel>() : new ArrayList<>(userModelList);
    }
}
