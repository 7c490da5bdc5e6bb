// Stand-in for AutoConfig's me.shedaniel.autoconfig.ConfigData: a config object; validatePostLoad runs
// after each load.
package me.shedaniel.autoconfig;

public interface ConfigData {
    default void validatePostLoad() throws ValidationException {
    }

    class ValidationException extends Exception {
        public ValidationException(String message) {
            super(message);
        }
    }
}
