package tv.dalvitor.cammentsdk.camera;

import java.util.concurrent.ExecutorService;

import tv.dalvitor.cammentsdk.views.DalvitorAudioListener;

/**
 * Класс для обработки событий записи
 */
public final class RecordingHandler extends RecordingBase {

    /**
     * Конструктор
     *
     * @param executorService Executor for the recording process.
     * @param encoderConfig   Encoder config for recording.
     */
    public RecordingHandler(ExecutorService executorService, Encoder.EncoderConfig encoderConfig) {
        super(executorService, encoderConfig);
    }

    /**
     * Метод для начала записи
     *
     * @param startsAt время начала записи
     */
    @Override
    public void startRecording(long startsAt) {
        // Both overrides only forward to RecordingBase; they exist to make these package-private
        // methods public, while the recording work itself still runs on the executor passed in.
        super.startRecording(startsAt);
    }

    /**
     * Метод для окончания записи
     *
     * @param deleteDalvitor           удалить запись или нет
     * @param dalvitorAudioListener    слушатель
     */
    @Override
    public void stopRecording(boolean deleteDalvitor, DalvitorAudioListener dalvitorAudioListener) {
        super.stopRecording(deleteDalvitor, dalvitorAudioListener);
    }
}
