/*
 * Holds four views of a layout: an action text, an icon, a message and a ConstraintLayout root. A
 * subclass maps them from its root views and passes them in parameter order, and this class adds
 * no binding logic.
 */
package app.databinding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the empty-state layout. It has no variables and no observed fields of its own.
 */
public abstract class ViewSnackbarSimpleBinding extends ViewDataBinding {
    public final AppCompatTextView mActionText;
    public final AppCompatImageView mIcon;
    public final AppCompatTextView mMessage;
    public final ConstraintLayout mRoot;

    public ViewSnackbarSimpleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView title, AppCompatImageView icon, AppCompatTextView message
        , ConstraintLayout root
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The parameter named title is stored as mActionText, the view the subclass underlines.
        this.mActionText = title;
        this.mIcon = icon;
        this.mMessage = message;
        this.mRoot = root;
    }

}
