/*
 * Empty generic base for presenters; V only names the view type.
 */
package com.norvarex.hut.loan.easymoney.credit.rupee.base;

public class BasePresenter<V> {
}
