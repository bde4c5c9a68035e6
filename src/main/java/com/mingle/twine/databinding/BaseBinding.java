/*
 * Base for the layout bindings here: it watches no fields, accepts no variables and never has
 * pending work, so subclasses only look up views.
 */
package com.mingle.twine.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Stands in for generated code: layouts without variables have nothing to bind.
 */
abstract class BaseBinding extends ViewDataBinding {

    BaseBinding(DataBindingComponent component, View root) {
        // Zero local fields means no observable objects are tracked.
        super(component, root, 0);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Every variable id is refused.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
