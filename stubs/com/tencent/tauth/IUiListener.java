// Stand-in for com.tencent.tauth.IUiListener of the QQ open SDK (not served by any registry).
package com.tencent.tauth;

/** Result of a QQ sign-in or share request. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
