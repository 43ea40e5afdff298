package org.bukkit.plugin.java;

import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;

/** Stand-in for Bukkit's plug-in base: a name from plugin.yml and a logger that prints one line a record. */
public abstract class JavaPlugin implements Plugin {

    /**
     * No default onEnable or onDisable, unlike Bukkit's empty ones.
     */
    private String name;
    private Logger logger;

    /** The stand-in server's part: the name that plugin.yml gives. */
    public final void init(final String name) {
        this.name = name;
    }

    @Override
    public final String getName() {
        return name;
    }

    public final Logger getLogger() {
        if (logger == null) {
            logger = Logger.getAnonymousLogger();
            logger.setUseParentHandlers(false);
            logger.addHandler(new Handler() {
                @Override
                public void publish(final LogRecord record) {
                    System.out.println("[" + name + "] " + record.getLevel() + " " + record.getMessage());
                }

                @Override
                public void flush() {
                }

                @Override
                public void close() {
                }
            });
        }
        return logger;
    }
}
