package com.jalvolio.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

/**
 * Reads and changes the files kept on this server's disk, such as the attachments of business
 * objects (see AttachmentUtil), by directory path.
 */
public class FileManager
{
    private FileManager()
    {
    }

    /**
     * @param directory the path of a directory
     * @return its files, sorted by name; none if the directory does not exist
     * @throws FileException if the directory cannot be read
     */
    public static Collection<FileInfo> getDirectoryListing(String directory) throws FileException
    {
        List<FileInfo> files = new ArrayList<FileInfo>();
        File dir = new File(directory);
        if (!dir.exists())
        {
            return files;
        }
        File[] listed = dir.listFiles();
        if (listed == null)
        {
            throw new FileException(new IOException("Cannot read directory " + directory));
        }
        Arrays.sort(listed);
        for (File file : listed)
        {
            if (file.isFile())
            {
                files.add(new FileInfo(file.getName()));
            }
        }
        return files;
    }

    /**
     * @param directory the path of a directory
     * @param fileName the name of one of its files
     * @return a stream reading the file, to be closed by the caller
     * @throws FileException if the file cannot be read
     */
    public static InputStream getInputStream(String directory, String fileName) throws FileException
    {
        try
        {
            return new FileInputStream(new File(directory, fileName));
        }
        catch (IOException e)
        {
            throw new FileException(e);
        }
    }

    /**
     * Copies a file, or a directory with everything in it, to a path; its parent directories are
     * created.
     *
     * @param from the path copied
     * @param to the path of the copy
     * @throws FileException if the copy fails
     */
    public static void copyFile(String from, String to) throws FileException
    {
        Path source = Paths.get(from);
        Path target = Paths.get(to);
        try (Stream<Path> paths = Files.walk(source))
        {
            for (Path path : (Iterable<Path>) paths::iterator)
            {
                Path copy = target.resolve(source.relativize(path).toString());
                if (Files.isDirectory(path))
                {
                    Files.createDirectories(copy);
                }
                else
                {
                    Files.createDirectories(copy.getParent());
                    Files.copy(path, copy, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        catch (IOException e)
        {
            throw new FileException(e);
        }
    }

    /**
     * Moves a file or directory to a path, replacing what is there.
     *
     * @param from the path moved
     * @param to its new path
     * @throws FileException if the move fails
     */
    public static void renameFile(String from, String to) throws FileException
    {
        deleteDirectory(to);
        try
        {
            Files.createDirectories(Paths.get(to).getParent());
            Files.move(Paths.get(from), Paths.get(to));
        }
        catch (IOException e)
        {
            throw new FileException(e);
        }
    }

    /**
     * Deletes a directory with everything in it, or a file; nothing happens if there is none.
     *
     * @param directory the path
     * @throws FileException if it cannot be deleted
     */
    public static void deleteDirectory(String directory) throws FileException
    {
        Path root = Paths.get(directory);
        if (!Files.exists(root))
        {
            return;
        }
        try (Stream<Path> paths = Files.walk(root))
        {
            for (Path path : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator)
            {
                Files.delete(path);
            }
        }
        catch (IOException e)
        {
            throw new FileException(e);
        }
    }
}
