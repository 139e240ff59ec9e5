/*
 * Turns command-line style arguments into a Properties object of settings.
 */
package com.mathworks.wizard;

import java.util.Properties;

public interface ArgumentsParser {
    Properties parse(String... args);
}
