package androidx.databinding;

/**
 * Generated per app by Android's data binding compiler (DataBindingUtil creates it by this name); no compiler
 * runs in this build, so it stands here in that form: it joins the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new mycc.cic.jbcconnect.DataBinderMapperImpl());
    }
}
