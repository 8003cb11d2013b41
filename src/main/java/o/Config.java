/*
 * Abstract config with an id, a name and a target; its builder sets the id and target, and build
 * returns the instance.
 */
package o;

public abstract class Config {

    public abstract static class Builder {
        public abstract Config build();

        public abstract Builder setId(int id);

        public abstract Builder setTarget(ConfigTarget target);
    }

    public abstract int getId();

    public abstract String getName();

    public abstract ConfigTarget getTarget();
}
