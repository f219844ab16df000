package com.tencent.bible.falcon.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Runs a shell command on a worker thread and returns its output joined without line breaks, or
 * null.
 */
public class Console extends Thread {
    /**
     * Method 'execute'
     *
     * @param command String
     * @param timeout long
     * @return String
     */
    public static String execute(final String command, long timeout) {
        return execute(command, timeout, 1000L);
    }

    /**
     * Method 'execute'
     *
     * @param command String
     * @param timeout long
     * @param timeoutToReader long
     * @return String
     */
    public static String execute(final String command, long timeout, long timeoutToReader) {
        ConsoleThread runner = new ConsoleThread(command, timeoutToReader);
        runner.start();

        // Await a period of time
        try {
            // Waits at most the timeout; if the command is still running, the thread is
            // interrupted and output is whatever was set so far, often null.
            runner.join(timeout);
        } catch (InterruptedException e) {
        }
        // Check if still running
        if (runner.isAlive()) {
            // If still running, then interrupt
            runner.interrupt();
        }

        return runner.getOutput();
    }

    /**
     * Inner class 'ConsoleThread'
     */
    public static class ConsoleThread extends Thread {
        /**
         * The return value of the command execution.
         */
        private Integer exitCode = 0;

        private String output = null;

        /**
         * The command that will be executed
         */
        private String command = null;

        private long timeout = 1000L;

        /**
         * Parameterized constructor.
         *
         * @param command String
         */
        public ConsoleThread(String command, long timeout) {
            this.setCommand(command);
            this.setTimeout(timeout);
        }

        /**
         * Overridden method 'run'
         */
        public void run() {
            try {
                // Execute the command and get Process reference
                Process p = Runtime.getRuntime().exec(this.getCommand());

                // Collect the output
                ConsoleReader reader = new ConsoleReader(p.getInputStream());
                reader.start();
                // Wait for process to complete
                int val;
                try {
                    val = p.waitFor();
                } catch (InterruptedException e) {
                    p.destroy();
                    reader.interrupt();
                    throw e;
                }
                // Await a period of time
                try {
                    reader.join(1000L);
                } catch (InterruptedException e) {
                }
                // Check if still running
                if (reader.isAlive()) {
                    // If still running, then interrupt
                    reader.interrupt();
                }
                String output = reader.getOutput();

                // Save the return code
                this.setExitCode(val);
                this.setOutput(output);
                // Clean up process
                p.destroy();
            } catch (IOException e) {
                // MAX_VALUE marks a failed start and MIN_VALUE an interrupted wait; output stays
                // null in both cases.
                this.setExitCode(Integer.MAX_VALUE);
            } catch (InterruptedException e) {
                this.setExitCode(Integer.MIN_VALUE);
            }
        }

        /**
         * Get the command.
         *
         * @return String The command.
         */
        public String getCommand() {
            return this.command;
        }

        /**
         * Set the command.
         *
         * @param command String
         */
        public void setCommand(String command) {
            this.command = command;
        }

        /**
         * Set the exit code.
         *
         * @param flag Integer
         */
        public void setExitCode(Integer flag) {
            this.exitCode = flag;
        }

        public String getOutput() {
            return this.output;
        }

        public void setOutput(String output) {
            this.output = output;
        }

        /**
         * Method 'setTimeout'
         *
         * @param timeout long
         */
        public void setTimeout(long timeout) {
            this.timeout = timeout;
        }
    }

    /**
     * Class 'ConsoleReader'
     */
    public static class ConsoleReader extends Thread {
        private InputStream stream = null;
        private String output;

        public ConsoleReader(InputStream stream) {
            this.setStream(stream);
        }

        /**
         * Lines are appended with no separator, so "a\nb" becomes "ab". Any read error makes the
         * output null rather than partial.
         */
        public void run() {
            BufferedReader in = null;
            StringBuilder sb = new StringBuilder();
            try {
                in = new BufferedReader(new InputStreamReader(stream));
                String s = in.readLine();
                while (s != null) {
                    sb.append(s);
                    s = in.readLine();
                }
                in.close();
                setOutput(sb.toString());
            } catch (Exception e) {
                setOutput(null);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        public void setStream(InputStream stream) {
            this.stream = stream;
        }

        public String getOutput() {
            return output;
        }

        public void setOutput(String output) {
            this.output = output;
        }
    }
}
