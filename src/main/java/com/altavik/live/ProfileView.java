/*
 * Callback contract for receiving one user profile or a typed profile list.
 */
package com.altavik.live;

import com.tencent.TIMUserProfile;

import java.util.List;

public interface ProfileView {
    void updateProfileInfo(TIMUserProfile user);
    void updateUserInfo(int type,List<TIMUserProfile> timUserProfile);
}
