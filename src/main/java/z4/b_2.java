package z4;

// A provider that builds what it supplies.
public interface b_2 extends fc.a_2 {
}
