package z8;

// What a log line is about; f0_2 maps each intent to the level it is written at.
public enum d0_2 {
    DEBUG,
    GOOGLE_ERROR
}
