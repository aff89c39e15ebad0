// Stand-in for androidx.databinding.DataBinderMapperImpl, which the data-binding compiler generates per app (in no artifact).
package androidx.databinding;

/**
 * The mapper DataBindingUtil creates: it merges the app module's mapper, com.zensatix.headset.DataBinderMapperImpl. The
 * module is added by package name, so MergedDataBinderMapper loads it on the first lookup.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.zensatix.headset");
    }
}
