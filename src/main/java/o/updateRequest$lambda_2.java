package o;

public class updateRequest$lambda_2 extends addGlobalTag {

    public String text;

    @Override
    public final void read(TracingInterceptor$2 visitor) {
        // Dispatches to the visitor's write overload, unlike updateRequest, which uses read.
        visitor.write(this);
    }
}
