package com.jallazo.spigot.lib.file;

import com.jallazo.spigot.lib.database.StatementMap;
import com.jallazo.spigot.lib.database.databases.MySQLConnection;
import com.jallazo.spigot.lib.database.databases.SQLiteConnection;
import com.jallazo.spigot.lib.exception.FileParseException;
import com.jallazo.spigot.lib.item.items.ItemWrapper;
import com.jallazo.spigot.lib.item.items.MenuItemWrapper;
import com.jallazo.spigot.lib.item.items.PlayerHeadItem;
import com.jallazo.spigot.lib.item.items.PotionItem;
import com.jallazo.spigot.lib.item.items.StateMenuItem;
import com.jallazo.spigot.lib.menu.menus.BaseMenu;
import com.jallazo.spigot.lib.plugin.language.LocaleFile;
import com.jallazo.spigot.lib.service.CSSort;

import lombok.SneakyThrows;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Class used to house, add, and retrieve {@link FileParsable} instances.
 */
public class FileParser {

	/**
	 * A HashSet, so iteration order is unspecified; ordering comes only from the priority sort.
	 */
	Set<FileParsable<?>> parsers;

	/**
	 * Instantiates a new file parser.
	 */
	public FileParser() {
		// These instances answer isParsable. Each parse builds a fresh instance of the same class.
		this.parsers = new HashSet<>(Arrays.asList(
				new StatementMap(),
				new MySQLConnection(),
				new SQLiteConnection(),
				new BaseMenu(),
				new ItemWrapper(),
				new MenuItemWrapper(),
				new PlayerHeadItem(),
				new PotionItem(),
				new StateMenuItem(),
				new LocaleFile()));
	}

	/**
	 * Adds the specified parser to this object.
	 *
	 * @param parser the parser
	 */
	public void addParser(FileParsable<?> parser) {
		if (parser == null)
			return;

		this.parsers.add(parser);
	}

	/**
	 * Gets all applicable {@link FileParsable parsers} for the provided class, sorted by priority.
	 *
	 * <p>
	 * Note: If a parser matches the applicable class then it will be included in the returned list. That is, if
	 * {@link FileParsable#getResultClass()} is {@code resultClass} or a subclass of it.
	 * </p>
	 *
	 * @param resultClass the result class
	 * @return the parsers for resulting class
	 */
	public <V> List<FileParsable<?>> getParsersFor(Class<V> resultClass) {
		// Includes parsers producing resultClass or any subclass of it, sorted by priority.
		return parsers.stream().filter(parser -> (resultClass == parser.getResultClass() || resultClass.isAssignableFrom(parser.getResultClass())))
				.sorted(CSSort.priority())
				.collect(Collectors.toList());
	}

	/**
	 * {@link #parse(String, ConfigFile, Class, Class[], Object[])} with the argument types taken from the provided
	 * arguments.
	 *
	 * @param key         the key
	 * @param file        the file
	 * @param resultClass the result class
	 * @param args        the arguments used to construct the parser
	 * @return the result
	 */
	public <V> V parse(String key, ConfigFile<?> file, Class<V> resultClass, Object... args) {
		Class<?>[] classes = new Class<?>[0];
		// Only an explicit null array skips this. An empty varargs call already yields zero types
		// and the no-argument constructor.
		if (args != null) {
			// Runtime classes are used. The constructor must declare those exact types: a
			// supertype or primitive parameter won't match. A null element throws
			// NullPointerException.
			classes = Arrays.asList(args).stream().map(o -> o.getClass()).collect(Collectors.toList()).toArray(new Class<?>[0]);
		}

		return parse(key, file, resultClass, classes, args);
	}

	/**
	 * Parses an object from the provided key and file.
	 *
	 * <p>
	 * This goes through all available parsers for the provided class in priority order and uses the first one able to
	 * parse the key. Note: If there are no applicable parsers, then a {@link FileParseException} will be thrown within
	 * the calling thread.
	 * </p>
	 *
	 * @param key         the key to start at
	 * @param file        the file
	 * @param resultClass the class to return
	 * @param argTypes    the argument types used to construct the parser
	 * @param args        the arguments used to construct the parser
	 * @return the parse result
	 */
	@SneakyThrows
	@SuppressWarnings("unchecked")
	public <V> V parse(String key, ConfigFile<?> file, Class<V> resultClass, Class<?>[] argTypes, Object... args) {
		List<FileParsable<?>> possibleParsers = getParsersFor(resultClass);
		// Thrown without a throws clause through @SneakyThrows.
		if (possibleParsers.isEmpty())
			throw new FileParseException("Unable to find any parsers able to parse a %s object in the file %s for the path '%s'", resultClass.getSimpleName(), file.getFilename(), key);

		for (FileParsable<?> parser : possibleParsers) {
			// isParsable is asked of the registered instance, but parsing runs on the newly
			// constructed one.
			if (!parser.isParsable(key, file))
				continue;

			FileParsable<?> parserInst = null;
			try {
				// getConstructor finds public constructors only.
				Constructor<?> constructor = parser.getClass().getConstructor(argTypes);
				parserInst = FileParsable.class.cast(constructor.newInstance(args));
			} catch (Exception e) {
				// Any failure, including one thrown inside the constructor, is reported with this
				// message alone.
				throw new FileParseException("Unable to construct a new %s instance with the types '%s'", resultClass.getSimpleName(), Arrays.toString(argTypes));
			}

			// The first parsable parser wins. Later ones are not tried even if this one throws.
			// The cast fails if the result is not resultClass.
			return resultClass.cast(parserInst.parseFromFile(key, file));
		}

		// Reached when parsers exist but none reported the path as parsable.
		throw new FileParseException("Unable to parse a %s object in the file %s for the path '%s' as some required fields are missing", resultClass.getSimpleName(), file.getFilename(), key);
	}
}
