package com.jallazo.spigot.lib.file.files;

import com.jallazo.spigot.lib.exception.FileException;
import com.jallazo.spigot.lib.file.ConfigFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The base file that all {@link ConfigFile} implementations will derive from. Provides the basic shared functionality that is
 * available regardless of the underlying 'type' of the config file.
 */
public abstract class BaseFile<T> implements ConfigFile<T>
{
    private String       directory;
    private String       filename;
    private List<String> header;

    /**
     * Read at most once: writing a newly created file consumes the stream to its end.
     */
    private InputStream  resourceStream;

    private T            contents;

    /**
     * Constructs a new BaseFile with the specified parameters.
     * 
     * @param directory    The directory of the file
     * @param filename     The filename of the file
     * @param header       The header(s) that should be attached to the top of the file upon creation
     * @param resourceStream An InputStream providing the initial contents of the file. This parameter can be null
     */
    public BaseFile(String directory, String filename, List<String> header, InputStream resourceStream)
    {
        // Separators are normalised once here, so getDirectory and the directory created by
        // getFile always use the platform separator.
        this.directory = sanitizeDirectory(directory);
        this.filename = filename;
        this.header = header;
        this.resourceStream = resourceStream;
    }

    @Override
    public String getId()
    {
        return getAbsolutePath();
    }

    @Override
    public String getDirectory()
    {
        return directory;
    }

    @Override
    public List<String> getHeader()
    {
        return header;
    }

    @Override
    public String getFilename()
    {
        return filename;
    }

    /**
     * Returns the resource stream provided for this file to be used for creation {@link #getFile()}
     * 
     * @return The resource stream provided for this file
     */
    protected InputStream getResourceStream()
    {
        return resourceStream;
    }

    /**
     * Returns the contents of the config file
     * 
     * @return The contents of the file
     */
    @Override
    public T getContents()
    {
        return contents;
    }

    /**
     * Sets the contents of the config file
     * 
     * @param contents The new contents of the file
     */
    protected void setContents(T contents)
    {
        this.contents = contents;
    }

    /**
     * Provides the File that this config file corresponds to.
     * <p>
     * Also performs necessary steps to ensure the file is valid and can be used properly, including setting up pre-requisite
     * directories if they do not exist as well as writing initial file contents from the resource stream when the file is created
     * 
     * @throws FileException When the file could not be properly created or verified, or if it is not truly a file.
     */
    protected File getFile()
    {
        // Directories are created and the resource written only when the file is missing, so an
        // existing file is never overwritten here.
        File directoryFile = new File(directory);
        File file = new File(getAbsolutePath());

        if (!file.exists())
        {
            try
            {
                if (!directoryFile.exists())
                    directoryFile.mkdirs();

                // createNewFile returns false if the file appeared after the exists check, so only
                // the call that actually created it writes the resource. A FileException from
                // writeFromResource, such as for a missing resource stream, is not caught below
                // and leaves the new empty file in place.
                if (file.createNewFile())
                    writeFromResource(file);
            } catch (IOException e)
            {
                throw new FileException("An error occurred while attempting to create file '%s' in directory '%s' - %s",
                        getFilename(), getDirectory(), e.getMessage());
            }
        }

        // Also rejects a directory at this path, or a path that still does not exist after the
        // creation attempt.
        if (!file.isFile())
            throw new FileException("Attempted to get '%s' but it does not exist or is not a file", getAbsolutePath());

        return file;
    }

    /**
     * Writes the provided file with contents from this files resource stream
     * 
     * @param file The actual file to write the contents to
     */
    protected void writeFromResource(File file)
    {
        // Only reached for a newly created file, so creating a file without a resource stream is
        // an error.
        if (getResourceStream() == null)
            throw new FileException("Unable to write resource to file '%s' in directory '%s' as no open resource stream was provided",
                    getFilename(), getDirectory());

        writeFromReader(new InputStreamReader(getResourceStream(), StandardCharsets.UTF_8), file);
    }

    /**
     * Writes the provided file with contents from the provided InputStreamReader
     * 
     * @param reader The reader that will provide the contents to be written to the file
     * @param file   The actual file to write the contents to
     */
    protected void writeFromReader(InputStreamReader reader, File file)
    {
        // Written in UTF-8, the charset the files are read in.
        try (Writer fileOutput = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))
        {
            BufferedReader input = new BufferedReader(reader);

            String line = null;

            // Header lines go first, then the resource lines; every line ends in "\n" whatever the
            // source line endings were.
            if (header != null)
                for (String headerLine : header)
                    fileOutput.write(headerLine + "\n");

            while ((line = input.readLine()) != null)
                fileOutput.write(line + "\n");
        } catch (IOException e)
        {
            throw new FileException("An error occurred while attempting to write from reader to file '%s' in directory '%s' - %s",
                    getFilename(), getDirectory(), e.getMessage());
        }
    }

    /**
     * Sanitizes the provided directory string to support differing operating systems based on the Java File.separator
     * 
     * @param directory The directory to sanitize
     * @return The fully sanitized directory
     */
    private String sanitizeDirectory(String directory)
    {
        // Null passes through unchanged. Example: on a platform using '/', "plugins\data/x"
        // becomes "plugins/data/x".
        if (directory == null)
            return directory;

        return directory.replace("/", File.separator).replace("\\", File.separator);
    }
}
