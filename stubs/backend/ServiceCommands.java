package backend;

final class ServiceCommands {
    static void register(Commands commands) {
    }
}
