package viewmodel;

import androidx.lifecycle.SavedStateHandlesVM;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function1;

public final class ViewModelKey {
    public final Class viewModelClass;
    public final Function1 initializer;

    /**
     * Every key gets the same initializer, one that creates a SavedStateHandlesVM, whatever the class.
     */
    public ViewModelKey(Class viewModelClass) {
        Function1<CreationExtras, SavedStateHandlesVM> initializer = extras -> new SavedStateHandlesVM();
        this.viewModelClass = viewModelClass;
        this.initializer = initializer;
    }
}
