/*
 * Sends user updates to the API server over Retrofit with Gson and RxJava 2. A new Retrofit is
 * built on each call, so a changed API address takes effect on the next request.
 */
package com.mingle.twine.managers;

import com.mingle.twine.models.User;
import com.mingle.twine.utils.SettingsUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * The users on the API server, at the address that the settings give at each request.
 */
public class UserRepository {

    private static final UserRepository INSTANCE = new UserRepository();

    public static UserRepository getInstance() {
        return INSTANCE;
    }

    // The server answers with the user that it stored.
    public Observable<User> updateUser(int id, User user) {
        // Retrofit rejects a base URL whose path does not end in a slash. No request is sent until
        // the Observable is subscribed; the call then runs on the io scheduler and results arrive
        // on the main thread.
        return new Retrofit.Builder()
            .baseUrl(SettingsUtils.getApiUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(UserApi.class)
            .updateUser(id, user)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    }

    interface UserApi {

        /**
         * Sends the whole user as the JSON body of a PUT to users/{id}, relative to the base URL.
         */
        @PUT("users/{id}")
        Observable<User> updateUser(@Path("id") int id, @Body User user);
    }
}
