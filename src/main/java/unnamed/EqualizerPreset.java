package unnamed;

/**
 * An equalizer preset: a name, an id (1 is the user's custom preset) and the levels of the five
 * bands in millibels.
 */
public class EqualizerPreset {
    private String name;
    private int id;
    private int band1;
    private int band2;
    private int band3;
    private int band4;
    private int band5;

    public EqualizerPreset() {
    }

    public EqualizerPreset(String name, int id, int band1, int band2, int band3, int band4, int band5) {
        this.name = name;
        this.id = id;
        this.band1 = band1;
        this.band2 = band2;
        this.band3 = band3;
        this.band4 = band4;
        this.band5 = band5;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public int getBand1() {
        return band1;
    }

    public void setBand1(int band1) {
        this.band1 = band1;
    }

    public int getBand2() {
        return band2;
    }

    public void setBand2(int band2) {
        this.band2 = band2;
    }

    public int getBand3() {
        return band3;
    }

    public void setBand3(int band3) {
        this.band3 = band3;
    }

    public int getBand4() {
        return band4;
    }

    public void setBand4(int band4) {
        this.band4 = band4;
    }

    public int getBand5() {
        return band5;
    }

    public void setBand5(int band5) {
        this.band5 = band5;
    }

    /**
     * Copies every field into the other preset.
     */
    public void copyTo(EqualizerPreset other) {
        other.name = name;
        other.id = id;
        other.band1 = band1;
        other.band2 = band2;
        other.band3 = band3;
        other.band4 = band4;
        other.band5 = band5;
    }

    /**
     * Presets are the same preset when their ids match.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof EqualizerPreset && ((EqualizerPreset) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
