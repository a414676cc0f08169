package viewmodel;

import z1.h_2;

/** Extras that start out as a copy of another set of extras. */
public final class CopiedExtras extends MutableExtras {
    public CopiedExtras(MutableExtras initialExtras) {
        super();
        h_2.e(initialExtras, "initialExtras"); // NON-NLS
        // Entries are copied once here; initialExtras must be non-null.
        map.putAll(initialExtras.map);
    }
}
