/*
 * Sends a user's identity details to the server through the shared HttpClient, packing the three
 * arguments into a string map under the keys headIcon, identifier and name.
 */
package com.norvarex.hut.loan.easymoney.credit.rupee.presenter;

import com.norvarex.hut.loan.easymoney.credit.rupee.base.BasePresenter;
import com.norvarex.hut.loan.easymoney.credit.rupee.contract.IdentityService;
import com.norvarex.hut.loan.easymoney.credit.rupee.net.callback.ResponseCallback;
import com.norvarex.hut.loan.easymoney.credit.rupee.net.client.HttpClient;

import java.util.HashMap;

public class IdentityServiceImpl extends BasePresenter<Object> implements IdentityService {

    @Override
    public void submit(String identifier, String name, String icon) {
        // A new map is built on every call, so two submits never share a payload, and a null
        // argument is stored as a null value because HashMap accepts null values.
        HashMap<String, String> payload = new HashMap<>();
        payload.put("headIcon", icon);
        payload.put("identifier", identifier);
        payload.put("name", name);
        HttpClient.getInstance()
                .submitIdentity(payload,
                        new ResponseCallback<Object>() {

                            @Override
                            public void onSuccess(Object response, int code, String msg) {

                            }

                            @Override
                            public void onFailed(int code, String msg) {

                            }
                        });
    }

}
