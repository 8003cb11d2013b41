package o;

/** Takes one breadcrumb (an analytics event as JSON). */
public interface onBindViewHolder {
    void IconCompatParcelizer(String breadcrumb);
}
