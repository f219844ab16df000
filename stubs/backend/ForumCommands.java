package backend;

final class ForumCommands {
    static void register(Commands commands) {
    }
}
