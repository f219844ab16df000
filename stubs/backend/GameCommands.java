package backend;

final class GameCommands {
    static void register(Commands commands) {
    }
}
