package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name: it hands every layout on to the app's own
 * mapper (com.valvilio.shopping.DataBinderMapperImpl), which adds the library's mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.valvilio.shopping.DataBinderMapperImpl());
  }
}
