package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Lists a folder for the file chooser.
 */
public class FileRepository {
    private static FileRepository instance;

    public static synchronized FileRepository getInstance() {
        if (instance == null) {
            instance = new FileRepository();
        }
        return instance;
    }

    /**
     * The visible sub-folders and the files whose name ends with the filter (all files for an
     * empty filter), folders first, each group by name.
     */
    public List<File> getFiles(String dir, String filter) {
        List<File> result = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return result;
        }
        for (File file : files) {
            if (file.isHidden()) {
                continue;
            }
            if (file.isDirectory() || filter == null || filter.isEmpty() || file.getName().endsWith(filter)) {
                result.add(file);
            }
        }
        result.sort(new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        return result;
    }
}
