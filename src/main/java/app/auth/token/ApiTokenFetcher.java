package app.auth.token;

import c.g.e.j_2;
import com.app.client.common.util.function.Callback;
import storage.KeyValueStore;
import com.app.core.model.record.country.CountryCodeHolder;
import g.v;
import g.z;

import j.c0;
import j.c_2;
import j.d0;
import j.d_2;
import j.e0;
import j.e_2;
import j.f_2;
import j.h_2;
import j.j0.a.g_2;
import j.k;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

public class ApiTokenFetcher implements NetworkHelper {
    public final KeyValueStore settings;

    public ApiTokenFetcher(KeyValueStore settings) {
        this.settings = settings;
    }

    @Override
    public void fetchToken(Callback<String> callback, Callback<Exception> errorCallback) {
        KeyValueStore store = this.settings;
        String flag = "0";
        int parseInt = Integer.parseInt("0");
        Object service = null;
        String keySource;
        int base;
        int offset;
        if (parseInt != 0) {
            keySource = null;
            base = 0;
            offset = 0;
        } else {
            base = 48;
            offset = 23;
            keySource = "";
        }
        boolean cached = store.contains(((b.t.a_2) null).g(keySource, base + offset));
        String altFlag = "41";
        if (cached) {
            // Serve the stored country code
            KeyValueStore cache = this.settings;
            int step;
            String stepFlag;
            String cacheKey;
            int left;
            int right;
            if (Integer.parseInt("0") != 0) {
                step = 14;
                stepFlag = "0";
                cacheKey = null;
                left = 0;
                right = 0;
            } else {
                cacheKey = "";
                stepFlag = "41";
                step = 9;
                left = -56;
                right = -40;
            }
            if (step != 0) {
                cacheKey = ((b.t.a_2) null).g(cacheKey, left - right);
            } else {
                flag = stepFlag;
            }
            callback.onResult((String) (Integer.parseInt(flag) == 0 ? cache.get(cacheKey, String.class) : service));
        } else {
            // Build the Retrofit client inline and query the lookup service
            e0.a_2 builder = new e0.a_2();
            int step;
            String stepFlag;
            String baseUrl;
            int left;
            int right;
            if (Integer.parseInt("0") != 0) {
                step = 8;
                stepFlag = "0";
                baseUrl = null;
                left = 0;
                right = 0;
            } else {
                stepFlag = "41";
                baseUrl = "";
                step = 15;
                left = 12;
                right = -8;
            }
            int next;
            if (step != 0) {
                baseUrl = ((b.t.a_2) null).g(baseUrl, left - right);
                stepFlag = "0";
                next = 0;
            } else {
                next = step + 15;
            }
            if (Integer.parseInt(stepFlag) != 0) {
                next += 4;
                altFlag = stepFlag;
            } else {
                Objects.requireNonNull(baseUrl, "baseUrl == null");
                v url = v.j(baseUrl);
                List<String> segments = url.f;
                if (!"".equals(segments.get(segments.size() - 1))) {
                    throw new IllegalArgumentException("baseUrl must end in /: " + url);
                }
                builder.b = url;
                j_2 gson = new j_2();
                j.k0.a.a_2 converterFactory = new j.k0.a.a_2(gson);
                builder.c.add(converterFactory);
                next += 4;
            }
            e0 retrofit;
            if (next != 0) {
                g_2 callAdapterFactory = new g_2(null, false);
                builder.d.add(callAdapterFactory);
                if (builder.b == null) {
                    throw new IllegalStateException("Base URL required.");
                }
                z client = new z(new z.b_2());
                Executor executor = builder.a.a();
                ArrayList adapterFactories = new ArrayList<>(builder.d);
                j.z platform = builder.a;
                k defaultFactory = new k(executor);
                adapterFactories.addAll(platform.a ? Arrays.asList(new e_2.a_2[]{h_2.a, defaultFactory}) : Collections.singletonList(defaultFactory));
                ArrayList converterFactories = new ArrayList<>(builder.c.size() + 1 + (builder.a.a ? 1 : 0));
                converterFactories.add(new c_2());
                converterFactories.addAll(builder.c);
                converterFactories.addAll(builder.a.a ? Collections.singletonList(j.v.a) : Collections.emptyList());
                retrofit = new e0(client, builder.b, Collections.unmodifiableList(converterFactories), Collections.unmodifiableList(adapterFactories),
                        executor, false);
            } else {
                flag = altFlag;
                retrofit = null;
            }
            if (Integer.parseInt(flag) == 0) {
                if (!ApiService.class.isInterface()) {
                    throw new IllegalArgumentException("API declarations must be interfaces.");
                }
                ArrayDeque deque = new ArrayDeque<>(1);
                deque.add(ApiService.class);
                while (!deque.isEmpty()) {
                    Class candidate = (Class) deque.removeFirst();
                    if (candidate.getTypeParameters().length != 0) {
                        StringBuilder builder2 = new StringBuilder("Type parameters are unsupported on ");
                        builder2.append(candidate.getName());
                        if (candidate != ApiService.class) {
                            builder2.append(" which is an interface of ");
                            builder2.append(ApiService.class.getName());
                        }
                        throw new IllegalArgumentException(builder2.toString());
                    }
                    Collections.addAll(deque, candidate.getInterfaces());
                }
                if (retrofit.f) {
                    j.z current = j.z.c;
                    for (Method method : ApiService.class.getDeclaredMethods()) {
                        if ((current.a && method.isDefault() ? 1 : 0) == 0 && !Modifier.isStatic(method.getModifiers())) {
                            retrofit.b(method);
                        }
                    }
                }
                service = Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class[]{ApiService.class}, new d0(retrofit, ApiService.class));
            }
            ((ApiService) service).getLocation().Z(new f_2<CountryCodeHolder>() {
                @Override
                public void a(d_2<CountryCodeHolder> call, c0<CountryCodeHolder> response) {
                    ApiTokenFetcher fetcher = ApiTokenFetcher.this;
                    String innerFlag = "0";
                    int innerParse = Integer.parseInt("0");
                    int next = 0;
                    String innerAltFlag = "4";
                    Object body = null;
                    int innerStep;
                    String innerStepFlag;
                    KeyValueStore target;
                    String storeKey;
                    int shift;
                    if (innerParse != 0) {
                        innerStep = 11;
                        innerStepFlag = "0";
                        target = null;
                        storeKey = null;
                        shift = 0;
                    } else {
                        target = fetcher.settings;
                        storeKey = "";
                        innerStepFlag = "4";
                        innerStep = 12;
                        shift = 95;
                    }
                    if (innerStep != 0) {
                        shift -= 34;
                        storeKey = ((b.t.a_2) null).g(storeKey, shift);
                        innerStepFlag = "0";
                    } else {
                        next = innerStep + 14;
                    }
                    Object responseBody;
                    if (Integer.parseInt(innerStepFlag) != 0) {
                        next += 15;
                        responseBody = null;
                        innerAltFlag = innerStepFlag;
                    } else {
                        responseBody = response.b;
                        next += 13;
                    }
                    if (next != 0) {
                        target.put(storeKey, ((CountryCodeHolder) responseBody).countryCode);
                    } else {
                        innerFlag = innerAltFlag;
                    }
                    Callback resultCallback;
                    if (Integer.parseInt(innerFlag) != 0) {
                        resultCallback = null;
                    } else {
                        resultCallback = callback;
                        body = response.b;
                    }
                    resultCallback.onResult(((CountryCodeHolder) body).countryCode);
                }

                @Override
                public void b(d_2<CountryCodeHolder> call, Throwable error) {
                    errorCallback.onResult(new Exception(error));
                }
            });
        }
    }

    public interface ApiService {
        @j.l0.f_2("json")
        d_2<CountryCodeHolder> getLocation();
    }
}
