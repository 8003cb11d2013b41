/*
 * Tracks session configs by id, each with an inUse flag and a tracked flag. getOrAdd registers a
 * config, and replace swaps one in while keeping its flags. An entry is dropped only when release
 * and untrack together have cleared both flags. getConfigs and getActiveBuilder read the map in
 * insertion order, filtering through a predicate or by inUse.
 */
package o;

import androidx.camera.core.impl.SessionConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Toolbar
{
    /**
     * A LinkedHashMap keeps filter and getActiveBuilder results in the order the ids were first
     * added.
     */
    public final Map<String, ConfigHolder> configs = new LinkedHashMap<>();
    private final String tag;

    public static final class ConfigHolder
    {
        public final SessionConfig config;
        public boolean inUse = false;
        public boolean tracked = false;

        ConfigHolder( SessionConfig config )
        {
            this.config = config;
        }
    }

    public interface Predicate
    {
        boolean test( ConfigHolder configHolder );
    }

    public Toolbar( String tag )
    {
        this.tag = tag;
    }

    /**
     * Unknown ids are ignored. The entry is removed only if it is not also in use.
     */
    public final void untrack( String configId )
    {
        if ( !configs.containsKey( configId ) )
        {
            return;
        }

        ConfigHolder configHolder = configs.get( configId );
        configHolder.tracked = false;
        if ( !configHolder.inUse )
        {
            configs.remove( configId );
        }
    }

    /**
     * Mirror of untrack: the entry survives while it is still tracked.
     */
    public final void release( String configId )
    {
        if ( !configs.containsKey( configId ) )
        {
            return;
        }

        ConfigHolder configHolder = configs.get( configId );
        configHolder.inUse = false;
        if ( !configHolder.tracked )
        {
            configs.remove( configId );
        }
    }

    public final Collection<SessionConfig> getConfigs()
    {
        // Returns a read-only wrapper around the freshly built list from filter.
        return Collections.unmodifiableCollection( filter( new DefaultConfigPredicate() ) );
    }

    /**
     * Does nothing for an unknown id. The new holder copies both flags, so replacing never changes
     * whether the entry stays.
     */
    public final void replace( String configId, SessionConfig newConfig )
    {
        if ( !configs.containsKey( configId ) )
        {
            return;
        }
        ConfigHolder configHolder       = new ConfigHolder( newConfig );
        ConfigHolder currentConfigHolder = configs.get( configId );
        configHolder.inUse = currentConfigHolder.inUse;
        configHolder.tracked = currentConfigHolder.tracked;
        configs.put( configId, configHolder );
    }

    /**
     * Adds only in-use configs to a new validating builder, in map order.
     */
    public final SessionConfig.ValidatingBuilder getActiveBuilder()
    {
        SessionConfig.ValidatingBuilder validatingBuilder = new SessionConfig.ValidatingBuilder();
        List<String> arrayList         = new ArrayList<>();
        for ( Map.Entry<String, ConfigHolder> entry : configs.entrySet() )
        {
            ConfigHolder configHolder = entry.getValue();
            if ( configHolder.inUse )
            {
                validatingBuilder.add( configHolder.config );
                arrayList.add( entry.getKey() );
            }
        }
        return validatingBuilder;
    }

    /**
     * If the id already exists, the existing holder is returned and newConfig is not used. A new
     * holder starts with both flags false.
     */
    public final ConfigHolder getOrAdd( String configId, SessionConfig newConfig ) {
        ConfigHolder configHolder = configs.get( configId );
        if ( configHolder == null )
        {
            configHolder = new ConfigHolder( newConfig );
            configs.put( configId, configHolder );
        }
        return configHolder;
    }

    public final Collection<SessionConfig> filter( Predicate onFilter )
    {
        List<SessionConfig> arrayList = new ArrayList<>();
        for ( Map.Entry<String, ConfigHolder> entry : configs.entrySet() )
        {
            if ( onFilter.test( entry.getValue() ) )
            {
                arrayList.add( entry.getValue().config );
            }
        }
        return arrayList;
    }
}
