/*
 * Contract for submitting a user's identifier, name and icon.
 */
package com.norvarex.hut.loan.easymoney.credit.rupee.contract;

public interface IdentityService {
    void submit(String identifier, String name, String icon);
}
