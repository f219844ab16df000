package backend;

final class TopicCommands {
    static void register(Commands commands) {
    }
}
