package ob;

// Hears the result of a permission request.
public interface t_2 {
    boolean a(int requestCode, String[] permissions, int[] grantResults);
}
