package androidx.databinding;

/**
 * The mapper DataBindingUtil creates by this name. It hands every layout lookup to the app's own
 * mapper, as the class the data-binding compiler would generate does.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.velvino.core.DataBinderMapperImpl());
  }
}
