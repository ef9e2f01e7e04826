package com.obvifen.base_lib;

/**
 * Button callback of ConfirmDialog and ChoiceDialog.
 */
public interface X3DListener {
    void x3dCallback();
}
