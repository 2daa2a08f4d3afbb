package ru.weltelor.android.auto.api.auto.request2;

import com.squareup.okhttp.ResponseBody;

import java.lang.reflect.InvocationTargetException;

import ru.weltelor.android.utils.library.api.b.BaseRequest;
import ru.weltelor.android.utils.library.api.response.ResponseSetter;

/**
 * Subclasses must set responseClass to a public ResponseSetter type that has a constructor taking
 * one ResponseBody.
 */
public abstract class ReflectiveRequest extends BaseRequest
{
    Class responseClass;

    @Override
    protected final ResponseSetter parseBody(ResponseBody response) throws IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException
    {
        return (ResponseSetter)responseClass.getConstructor(new Class[]{ResponseBody.class}).newInstance(response);
    }
}
