/*
 * Lazily builds one Jackson ObjectMapper and hands the same instance to every caller of getMapper
 * or getObjectMapper. The factory and the mapper are both created while holding the class lock.
 * createMapper registers the Kotlin module, relaxes parsing and installs a snake_case naming
 * strategy that keeps a leading underscore. It also adds an enum deserializer that tries the exact
 * name, then a trimmed, underscored, upper-cased name, then the first constant whose name contains
 * the text.
 */
package com.prirero.android.utils;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.deser.BeanDeserializerModifier;
import com.fasterxml.jackson.databind.introspect.VisibilityChecker;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.module.kotlin.KotlinModule;

import java.io.IOException;
import java.util.Arrays;

/**
 * Provides the shared, configured ObjectMapper.
 */
public class ObjectMapperFactory {

    /**
     * Singleton factory, needed only because createMapper is an instance method.
     */
    private static ObjectMapperFactory instance;
    /**
     * Cached mapper; once it is non-null, getMapper returns it without rebuilding.
     */
    private static ObjectMapper sharedMapper;

    private ObjectMapperFactory() {
    }

    /**
     * Uses the same class lock as getMapper, so calling it from inside getMapper re-enters the
     * lock instead of blocking.
     */
    private static ObjectMapperFactory getInstance() {

        synchronized (ObjectMapperFactory.class) {

            if (instance == null) {
                instance = new ObjectMapperFactory();
            }

            return instance;
        }

    }

    /** {@link #getMapper()} under the name o.SpanEventMapper calls. */
    public static ObjectMapper getObjectMapper() {
        return getMapper();
    }

    /**
     * The first call builds the factory and the mapper under the class lock, and later calls
     * return the cached mapper.
     */
    public static ObjectMapper getMapper() {

        synchronized (ObjectMapperFactory.class) {

            if (instance == null) {
                getInstance();
            }

            if (sharedMapper == null) {
                sharedMapper = instance.createMapper();
            }

            return sharedMapper;
        }

    }

    /**
     * Assigns sharedMapper itself before configuring it and returns the same object, so
     * getMapper's assignment stores an identical reference.
     */
    private ObjectMapper createMapper() {
        synchronized (this) {
            ObjectMapper objectMapper = new ObjectMapper();
            sharedMapper = objectMapper;
            sharedMapper.registerModule(new KotlinModule());
            sharedMapper.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);
            // JSON fields with no matching Java property are skipped instead of failing the read.
            sharedMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            // These parser features accept non-standard JSON: unquoted field names, comments and
            // single-quoted strings.
            sharedMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
            sharedMapper.configure(JsonParser.Feature.ALLOW_COMMENTS, true);
            sharedMapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);

            sharedMapper.getSerializationConfig().withPropertyInclusion(JsonInclude.Value.empty().withValueInclusion(JsonInclude.Include.NON_NULL));
            // Java property names are written and read in snake_case, through the nested strategy
            // below.
            sharedMapper.setPropertyNamingStrategy(new PrireRoJsonNamingStrategy());
            VisibilityChecker<?> checker = sharedMapper.getSerializationConfig().getDefaultVisibilityChecker();
            checker.withVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
            checker.withFieldVisibility(JsonAutoDetect.Visibility.ANY);
            sharedMapper.setVisibilityChecker(checker);
            SimpleModule module = new SimpleModule();
            module.setDeserializerModifier(new BeanDeserializerModifier() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public JsonDeserializer<Enum> modifyEnumDeserializer(DeserializationConfig config, final JavaType type,
                                                                     BeanDescription beanDesc, final JsonDeserializer<?> deserializer) {
                    // Wraps the default enum deserializer so that string tokens go through lenient
                    // matching and every other token goes to the default.
                    return new JsonDeserializer<Enum>() {

                        public Enum<?> deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {

                            Class enumClass = type.getRawClass();
                            if (jp.getCurrentToken() == JsonToken.VALUE_STRING) {
                                String str = jp.getText();
                                try {
                                    // An exact, case-sensitive name match is tried first.
                                    Enum e1 = Enum.valueOf(enumClass, str);
                                    return e1;

                                } catch (Exception e) {

                                    try {
                                        // Second attempt: "dark mode " loses its trailing space,
                                        // becomes "dark_mode" and then "DARK_MODE".
                                        Enum value = lenientlyReadValue(enumClass, str);
                                        return value;
                                    } catch (Exception o) {
                                    }

                                    // Last resort: returns the first constant in declaration order
                                    // whose name contains the raw text, case-sensitive, or null if
                                    // none does. An empty string is contained in every name, so ""
                                    // yields the first constant.
                                    Enum[] enumConstants = (Enum[]) enumClass.getEnumConstants();
                                    return (Enum) Arrays.stream(enumConstants)
                                            .filter(v -> v.name().contains(str))
                                            .findFirst().orElse(null);
                                }
                            }
                            return (Enum) deserializer.deserialize(jp, ctxt);
                        }
                    };
                }


                /**
                 * Replaces spaces with underscores and upper-cases the value before looking up
                 * the enum constant.
                 *
                 * @param enumClass the enum type to read.
                 * @param str       the received value.
                 * @return the matching constant; throws if there is none.
                 */
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                private Enum lenientlyReadValue(Class enumClass, String str) {

                    // The regex strips trailing spaces only, so leading spaces turn into
                    // underscores: " a b " becomes "_A_B".
                    String fineTunedValue = str.replaceFirst(" *$", "")
                            .replace(" ", "_")
                            .toUpperCase();

                    return Enum.valueOf(enumClass, fineTunedValue);
                }
            });
            sharedMapper.registerModule(module);
            return objectMapper;
        }
    }

    /**
     * Snake-case naming that keeps a leading underscore on the translated name.
     */
    static class PrireRoJsonNamingStrategy extends PropertyNamingStrategy.LowerCaseWithUnderscoresStrategy {

        private static final long serialVersionUID = -1588956539856794316L;

        /**
         * Only the enclosing factory creates instances.
         */
        private PrireRoJsonNamingStrategy() {
        }

        @Override
        public String translate(String input) {
            String translatedInput = super.translate(input);
            // The base strategy skips a leading underscore, so it is added back: "_fooBar" becomes
            // "_foo_bar", while "fooBar" becomes "foo_bar".
            return (input.charAt(0) == '_') ? '_' + translatedInput : translatedInput;
        }
    }

}
