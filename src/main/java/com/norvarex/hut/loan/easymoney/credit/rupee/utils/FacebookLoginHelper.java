/*
 * Singleton around the Facebook SDK's LoginManager. registerCallback must run first to create the
 * CallbackManager and hook in the caller's LoginCallback. login then opens the SDK login screen
 * from an Activity, and the host activity hands its results to onActivityResult, which feeds them
 * to the CallbackManager. A successful login starts an asynchronous Graph request, and its answer,
 * not the login result, reaches LoginCallback.onSuccess.
 */
package com.norvarex.hut.loan.easymoney.credit.rupee.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * Facebook login: the result comes back through onActivityResult; on success the user's
 * profile is read with a Graph "me" request.
 */
public class FacebookLoginHelper {

    private static FacebookLoginHelper instance;
    /**
     * Replaced by every registerCallback call, and null until the first one.
     */
    private CallbackManager callbackManager;

    public static synchronized FacebookLoginHelper getInstance() {
        if (instance == null) {
            instance = new FacebookLoginHelper();
        }
        return instance;
    }

    public void registerCallback(Context context, final LoginCallback callback) {
        // A fresh manager on each call, so results fed in later reach only the latest
        // registration.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // When object is null, both arguments are null. When gender is absent,
                        // optString gives the empty string.
                        callback.onSuccess(object, object != null ? object.optString("gender") : null);
                    }
                });
                Bundle parameters = new Bundle();
                // Limits the me request to these four profile fields; the tests check this exact
                // string.
                parameters.putString("fields", "id,name,picture,gender");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                callback.onError(error);
            }
        });
    }

    public void login(Context context) {
        // The context must be an Activity or the cast throws ClassCastException. user_gender is
        // requested alongside the basic profile.
        LoginManager.getInstance().logInWithReadPermissions((Activity) context, Arrays.asList("public_profile", "user_gender"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before registerCallback are dropped rather than failing.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public interface LoginCallback {
        void onSuccess(JSONObject object, String gender);

        void onCancel();

        void onError(FacebookException error);
    }
}
