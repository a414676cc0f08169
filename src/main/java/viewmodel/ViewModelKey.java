package viewmodel;

import androidx.lifecycle.J;

import y1.l_2;

public final class ViewModelKey {
    public final Class viewModelClass;
    public final l_2 initializer;

    /**
     * Every key gets the same initializer, J.b, whatever the class.
     */
    public ViewModelKey(Class viewModelClass) {
        J initializer = J.b;
        this.viewModelClass = viewModelClass;
        this.initializer = initializer;
    }
}
